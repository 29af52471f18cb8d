/*
 * An immutable bundle of store limits, handed through the providers as one object.
 */
package transport;

/**
 * Limits of the event store. The runtime's own EventStoreConfig is package-private, so the
 * providers here carry this one, with the runtime's default values.
 */
final class StoreConfig {
  /**
   * In order: 10485760 bytes (10 MiB) of storage, batches of 200, a critical-section wait of 10000
   * ms, cleanup of events older than 604800000 ms (7 days), and 81920 bytes of blob per row.
   */
  static final StoreConfig DEFAULT =
      new StoreConfig(10 * 1024 * 1024, 200, 10_000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

  final long maxStorageSizeInBytes;
  final int loadBatchSize;
  final int criticalSectionEnterTimeoutMs;
  final long eventCleanUpAgeMs;
  final int maxBlobByteSizePerRow;

  StoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
      long eventCleanUpAgeMs, int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAgeMs = eventCleanUpAgeMs;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }
}
