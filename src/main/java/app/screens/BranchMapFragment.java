/*
 * Shows the API's branches as map markers, filtered by a region spinner, and points the camera at
 * the user's position when permission and location settings allow, or else at the region's first
 * branch. Loading is chained: branch list, then the map, then the region list, whose spinner
 * selection drives filterBranches and addMarkers. Those two keep visibleBranches and markerIndexes
 * aligned, so a marker click finds its branch. Location goes through the permission check, the
 * GpsSettingsHelper settings check and the last known location; if that is null, live updates run
 * behind a cancelable progress dialog. The camera paths end by hiding the loading view.
 */
package app.screens;

import app.model.BranchInfo;
import app.model.Region;

import app.util.GpsSettingsHelper;

import api.ContentClient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own marker click listener and as the settings callback, so the helper's result
 * arrives in onSettingsSatisfied or onSettingsUnavailable.
 */
public class BranchMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, GpsSettingsHelper.LocationSettingsCallback {

    /**
     * Runs the location settings check started by startLocationUpdates; it is built in
     * onActivityCreated after the location request exists.
     */
    private GpsSettingsHelper settingsHelper;

    /**
     * Null until getMapAsync delivers it after the branches load. Regions are only fetched after
     * that, so the spinner listener and all camera code run with it set.
     */
    private GoogleMap map;

    private SupportMapFragment mapFragment;

    /**
     * Fix used for the camera; while set, directions open a route from it instead of a plain geo
     * URI.
     */
    private Location currentLocation;

    private Boolean locating = false;

    private Boolean hasLocation = false;

    private ProgressDialog locationDialog;

    private LocationRequest locationRequest;

    /**
     * Maps a marker id to its branch's position in visibleBranches; filled by addMarkers and
     * cleared together with the map on each region change.
     */
    private final HashMap<String, Integer> markerIndexes = new HashMap<>();

    /**
     * Stays null until the branch response arrives; filterByRegion does nothing while it is null.
     */
    private ArrayList<BranchInfo> branches = null;

    /**
     * Branches of the selected region, in the same order as the LatLng list from filterBranches;
     * index 0 is the fallback camera target.
     */
    private ArrayList<BranchInfo> visibleBranches = new ArrayList<>();

    /**
     * After loading, sorted by name with the "All regions" entry (id "0") at index 0.
     */
    private ArrayList<Region> regions = null;

    private Spinner regionSpinner;

    /**
     * Cleared by onSettingsUnavailable; once false, filterByRegion moves to the first branch
     * instead of starting the settings check.
     */
    private Boolean useLiveLocation = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // regionSpinner must already be assigned by onCreateView, since it is used right after this call.
        super.onActivityCreated(savedInstanceState);

        // Kept hidden until loadRegions has filled it and made it visible.
        regionSpinner.setVisibility(View.GONE);

        mapFragment = SupportMapFragment.newInstance();
        // The map fragment goes into the R.id.map container; the map itself is requested later in
        // loadBranches.
        getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();

        // Must come before setLocationRequest below, which would otherwise receive null.
        buildLocationRequest();

        settingsHelper = new GpsSettingsHelper(this);
        settingsHelper.setListener(this);
        settingsHelper.setLocationRequest(locationRequest);

        // Starts the branches, map, regions chain that ends in the first spinner selection.
        loadBranches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the settings resolution can report back through
        // onSettingsSatisfied or onSettingsUnavailable.
        settingsHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void loadBranches() {
        loadingHelper.getLoadingView().setLoading(true);
        apiService.getBranches().enqueue(new Callback<ArrayList<BranchInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<BranchInfo>> call, Response<ArrayList<BranchInfo>> response) {
                // A response that arrives after the view is gone is dropped, because the code
                // below touches views and the activity.
                if (BranchMapFragment.this.isUiGone()) {
                    return;
                }
                // Content is shown briefly here; loadRegions turns the loading indicator back on
                // straight away.
                loadingHelper.showContent();
                branches = response.body();
                // Regions are loaded only once the map is ready, so every spinner selection can
                // clear and redraw the map.
                mapFragment.getMapAsync(googleMap -> {
                    map = googleMap;
                    loadRegions();
                });
            }

            @Override
            public void onFailure(Call<ArrayList<BranchInfo>> call, Throwable t) {
                if (BranchMapFragment.this.isUiGone()) {
                    return;
                }

                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);

                loadingView.setMessage(ContentClient.getErrorMessage(requireActivity(), (RetrofitException) t));
                // Retry re-runs the whole chain, including the map and region requests.
                loadingView.setButtonOnClickListener(v -> {
                    loadingView.setLoading(true);
                    loadBranches();
                });
            }
        });
    }

    public void loadRegions() {
        loadingHelper.getLoadingView().setLoading(true);
        apiService.getRegions().enqueue(new Callback<ArrayList<Region>>() {
            @Override
            public void onResponse(Call<ArrayList<Region>> call, Response<ArrayList<Region>> response) {
                if (BranchMapFragment.this.isUiGone()) {
                    return;
                }

                regions = response.body();
                // String.compareTo is case-sensitive, so for example "Zeta" sorts before "alpha".
                Collections.sort(regions, (s1, s2) -> s1.getRegionName().compareTo(s2.getRegionName()));

                // Added after sorting so it stays first; its id "0" is the value filterBranches
                // reads as "no filter".
                regions.add(0, new Region("0", "All regions"));

                // populate the spinner
                ArrayAdapter<Region> adapter = new ArrayAdapter<>(requireActivity(), R.layout.support_simple_spinner_dropdown_item, regions);
                regionSpinner.setAdapter(adapter);
                regionSpinner.setVisibility(View.VISIBLE);
                // Each selection rebuilds markers and re-runs the location step; nothing else
                // calls filterByRegion.
                regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // region was changed
                        String regionId = ((Region) regionSpinner.getSelectedItem()).getRegionId();
                        // Old marker ids would otherwise map to indexes of the previous region's
                        // visibleBranches.
                        markerIndexes.clear();
                        map.clear();
                        filterByRegion(regionId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<Region>> call, Throwable t) {
                if (BranchMapFragment.this.isUiGone()) {

                    return;
                }
                LoadingView loadingView = BranchMapFragment.this.loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                // Retry fetches only the regions; the loaded branches and map are kept.
                loadingView.setButtonOnClickListener(v -> {
                    loadingView.setLoading(true);
                    BranchMapFragment.this.loadRegions();
                });
            }
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onSettingsSatisfied() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The last known location may be null; moveToLocation then falls back to live updates
        // through requestLocation.
        LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                .addOnFailureListener(activity, e -> showLocationError(e))
                .addOnSuccessListener(activity, location -> {
                    moveToLocation(location);
                });
        Log.d("satisfied", "satisfied");
    }

    /**
     * Records whether a fix was obtained and removes locationCallback; called when a fix arrives,
     * when the progress dialog is cancelled, and from onDestroyView.
     */
    protected void stopLocationUpdates() {
        if (currentLocation != null) {
            hasLocation = true;
        } else {
            hasLocation = false;
        }
        locating = false;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(locationCallback);
    }

    @Override
    public void onSettingsUnavailable() {
        if (visibleBranches.size() > 0) {
            // Latitude and longitude are kept as strings and parsed here; zoom 10 shows the area
            // around the region's first branch, wider than the 13 used for the user's own position.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(visibleBranches.get(0).getMapLatitude()), Double.valueOf(visibleBranches.get(0).getMapLongitude())), 10.0f));
        }
        // After the settings check fails or the location dialog is cancelled, later region changes
        // go straight to the region's first branch instead of asking again.
        useLiveLocation = false;
        Log.d("not satisfied", "not satisfied");
        loadingHelper.showContent();
    }

    private boolean hasLocationPermission() {
        int permissionState1 = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState2 = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either grant is enough, so coarse-only access still counts as having permission.
        return (permissionState1 == PackageManager.PERMISSION_GRANTED || permissionState2 == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkLocationPermission() {
        if (hasLocationPermission()) {
            return true;
        }
        // Both branches make the same request with code 100, so the rationale result does not
        // change what happens; the answer arrives in onRequestPermissionsResult.
        boolean shouldResolve = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (shouldResolve) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
        // While the request is pending, filterByRegion falls through to moveToFirstBranch; a later
        // grant then starts the settings check.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 matches the code passed to requestPermissions in checkLocationPermission. Either the fine or the
        // coarse grant is enough to go on.
        if (requestCode == 100) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                startLocationUpdates();
            } else {
                // Also taken when grantResults is empty, as happens when the permission request is
                // interrupted.
                moveToFirstBranch();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses zoom 10 on the first visible branch, and hides the loading view even when the region
     * has no branches.
     */
    private void moveToFirstBranch() {
        if (visibleBranches.size() > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(visibleBranches.get(0).getMapLatitude()), Double.valueOf(visibleBranches.get(0).getMapLongitude())), 10.0f));
        }
        loadingHelper.showContent();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // Can be cancelled with back but not by touching outside; cancelling goes to
        // onLocationDialogCancelled.
        locationDialog = new ProgressDialog(getActivity());
        locationDialog.setMessage("Finding your location...");
        locationDialog.setCancelable(true);
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setOnCancelListener(this::onLocationDialogCancelled);
        locationDialog.show();
        locating = true;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Updates are delivered on the main looper to locationCallback, and handleLocation stops
        // them after the first non-null fix.
        LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    // the settings helper reports back through the settings callbacks
    private void startLocationUpdates() {
        settingsHelper.checkSettings();
    }

    private void buildLocationRequest() {
        // Asks for updates every 10 seconds, as often as every 5 seconds, at high accuracy; the
        // same request goes to the settings check and to requestLocation.
        locationRequest = LocationRequest.create()
                .setInterval(10000)
                .setFastestInterval(5000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Stops the pending updates, then takes the same path as failed settings, which also turns off
     * live location for later region changes.
     */
    private void onLocationDialogCancelled(DialogInterface dialogInterface) {
        stopLocationUpdates();
        onSettingsUnavailable();
    }

    private void showLocationError(Exception e) {
        // Falls back to an empty message when the exception has none, then still moves the camera
        // to the first branch.
        String errorMessage = "";
        if (e.getLocalizedMessage() != null) {
            errorMessage = e.getLocalizedMessage();
        }

        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        moveToFirstBranch();
    }

    /**
     * A null location, for example when no last location is cached, starts a live request instead.
     */
    private void moveToLocation(Location location) {
        currentLocation = location;
        if (currentLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 13.0f));
            loadingHelper.showContent();
        } else
            requestLocation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers made by addMarkers exist on the map, and each has an entry here, so the id
        // maps to its branch index.
        int index = markerIndexes.get(marker.getId());
        BranchInfo branch = visibleBranches.get(index);
        // open dialog
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_marker);
        TextView name = dialog.findViewById(R.id.marker_name);
        TextView desc = dialog.findViewById(R.id.marker_desc);
        TextView address = dialog.findViewById(R.id.marker_address);
        TextView direction = dialog.findViewById(R.id.marker_direction);
        TextView phone = dialog.findViewById(R.id.marker_phone);
        TextView fax = dialog.findViewById(R.id.marker_fax);
        // Each empty field hides its view; non-empty fields are rendered as HTML.
        if (TextUtils.isEmpty(branch.getLocation())) {
            name.setVisibility(View.GONE);
        } else {
            name.setText(Html.fromHtml(branch.getLocation()));
        }
        if (TextUtils.isEmpty(branch.getOpeningHours())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(Html.fromHtml(branch.getOpeningHours()));
        }
        if (TextUtils.isEmpty(branch.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(Html.fromHtml(branch.getAddress()));
        }
        if (TextUtils.isEmpty(branch.getPhone())) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setText(Html.fromHtml(branch.getPhone()));
        }
        if (TextUtils.isEmpty(branch.getFax())) {
            fax.setVisibility(View.GONE);
        } else {
            fax.setText(Html.fromHtml(branch.getFax()));
        }
        // The directions view is always shown, with or without a current location.
        direction.setOnClickListener(v -> openDirections(marker, v));
        phone.setOnClickListener(v -> dialPhone(phone, v));
        dialog.show();
        // Returning false lets the map's default marker behaviour run too: the camera centres on
        // the marker and opens its info window.
        return false;
    }

    private void openDirections(Marker marker, View v) {
        String uri;
        if (currentLocation == null) {
            // Locale.ENGLISH keeps a decimal point; with %f a marker at 51.5, -0.12 gives
            // "geo:51.500000,-0.120000".
            uri = String.format(Locale.ENGLISH, "geo:%f,%f", marker.getPosition().latitude, marker.getPosition().longitude);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } else {
            // %s uses Double.toString, which always writes a decimal point, for example
            // saddr=51.5,-0.12.
            uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s",
                    currentLocation.getLatitude(), currentLocation.getLongitude(), marker.getPosition().latitude, marker.getPosition().longitude);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void dialPhone(TextView phone, View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Dials the rendered text of the phone view, so any HTML markup is already stripped.
        intent.setData(Uri.parse("tel:" + phone.getText()));
        startActivity(intent);
    }

    /**
     * Receives the updates started in requestLocation; only the newest location of each batch is
     * passed on.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            handleLocation(locationResult.getLastLocation());
        }
    };

    private void handleLocation(Location location) {
        // Null results are ignored, so updates keep running and the dialog stays open until a real
        // fix or cancel.
        if (location == null) {
            return;
        }

        currentLocation = location;
        // Stops after the first fix, so this handler moves the camera once per request.
        stopLocationUpdates();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 13.0f));
        locationDialog.dismiss();
        loadingHelper.showContent();
    }

    /**
     * A fix still awaited when the view goes is no longer wanted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLocationUpdates();
    }

    public static BranchMapFragment newInstance() {
        return new BranchMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateWithLoading(getActivity(), R.layout.fragment_branch_map);
        regionSpinner = view.findViewById(R.id.spinner_region);
        return view;
    }

    /**
     * Shows loading until a camera path calls showContent; if branches is null, the loading view
     * stays up.
     */
    private void filterByRegion(String regionId) {
        loadingHelper.showLoading();
        loadingHelper.getLoadingView().setLoading(true);
        map.setOnMarkerClickListener(this);
        if (branches != null) {

            ArrayList<LatLng> filteredBranches = filterBranches(regionId);
            addMarkers(filteredBranches);
            // The permission check runs first, so a missing permission is requested even when
            // useLiveLocation is false.
            if (checkLocationPermission() && useLiveLocation) {
                startLocationUpdates();
            } else {
                moveToFirstBranch();
            }
        }
    }

    private ArrayList<LatLng> filterBranches(String regionId) {
        ArrayList<LatLng> mapBranches = new ArrayList<>();
        visibleBranches.clear();
        for (int i = 0; i < branches.size(); i++) {
            BranchInfo branch = branches.get(i);

            // Region "0" keeps every branch; any other id keeps only branches with that exact
            // region id.
            if (!regionId.equals("0")) {
                if (branch.getRegionId().equals(regionId)) {
                    // Coordinates are stored as text; a value that does not parse throws
                    // NumberFormatException here.
                    mapBranches.add(new LatLng(Double.valueOf(branch.getMapLatitude()), Double.valueOf(branch.getMapLongitude())));
                    visibleBranches.add(branch);
                }
            } else {
                mapBranches.add(new LatLng(Double.valueOf(branch.getMapLatitude()), Double.valueOf(branch.getMapLongitude())));
                visibleBranches.add(branch);
            }
        }
        return mapBranches;
    }

    private void addMarkers(List<LatLng> locations) {
        for (int i = 0; i < locations.size(); i++) {
            LatLng location = locations.get(i);
            BranchInfo branch = visibleBranches.get(i);
            Marker marker;
            // Status "Online" gets the online icon, "Regular" or null gets the regular icon, and
            // any other status gets no marker. For example, with statuses Online, Closed, null,
            // markers are made for indexes 0 and 2 only.
            if (branch.getStatus() != null) {

                if (branch.getStatus().equals("Online")) {
                    marker = map.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.branch_online)));
                } else if (branch.getStatus().equals("Regular")) {
                    marker = map.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_ic)));
                } else {
                    marker = null;
                }
            } else {
                marker = map.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_ic)));
            }
            // branches of any other type get no marker
            if (marker != null) {
                // The stored index i is the branch's position in visibleBranches, which
                // onMarkerClick uses to find the branch.
                markerIndexes.put(marker.getId(), i);
            }
        }
    }
}
