/*
 * Holds a ContentService built once per instance from LotoClient.createRetrofit, and forwards
 * error text to LotoClient.getErrorMessage so content screens share its messages.
 */
package api;

import android.content.Context;

import com.ixvadex.lldj.api.RetrofitException;

/**
 * Builds the content service's Retrofit client, on the same address and with the same error
 * handling as LotoClient.
 */
public class ContentClient {

    private final ContentService contentService;

    public ContentClient() {
        contentService = LotoClient.createRetrofit().create(ContentService.class);
    }

    public ContentService getContentService() {
        return contentService;
    }

    public static String getErrorMessage(Context context, RetrofitException e) {
        return LotoClient.getErrorMessage(context, e);
    }
}
