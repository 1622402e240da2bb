/*
 * Gathers thin static wrappers around platform APIs: accessibility collection info, the SDK
 * extension version, blob store sessions and leases, and window insets. Each method forwards to a
 * single platform call and supplies fixed values where the call needs more than the caller passes.
 */
package app.startup;

import android.app.blob.BlobHandle;
import android.app.blob.BlobStoreManager;
import android.graphics.Insets;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Be;
import com.google.android.gms.internal.mlkit_vision_digital_ink.E2_2;

import java.io.IOException;

public abstract class ApiCompat {

    /**
     * A one-row grid with columnCount columns and no hierarchy, meant to pair with
     * createColumnItemInfo.
     */
    public static AccessibilityNodeInfo.CollectionInfo createHorizontalCollectionInfo(int columnCount) {
        return new AccessibilityNodeInfo.CollectionInfo(1, columnCount, false);
    }

    /**
     * The cell sits in row 0 at the given column and spans one row and one column.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo createColumnItemInfo(int column, boolean heading) {
        return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, column, 1, heading);
    }

    /**
     * 30 is the API level whose extension version is queried.
     */
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    /**
     * An expiry time of 0 means the platform never expires the blob handle. The label and tag are
     * fixed strings.
     */
    public static BlobHandle createBlobHandle(byte[] digest) {
        return BlobHandle.createWithSha256(digest, "The file is shared to provide a better user experience", 0L, "File downloaded through MDDLib");
    }

    /**
     * Writes from offset 0 with length -1, meaning the total length is not known in advance.
     */
    public static ParcelFileDescriptor openBlobWrite(BlobStoreManager.Session session) throws IOException {
        return session.openWrite(0L, -1L);
    }

    /**
     * A one-column list with rowCount rows, meant to pair with createRowItemInfo.
     */
    public static AccessibilityNodeInfo.CollectionInfo createVerticalCollectionInfo(int rowCount) {
        return new AccessibilityNodeInfo.CollectionInfo(rowCount, 1, false);
    }

    /**
     * The cell sits at the given row in column 0 and spans one row and one column.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo createRowItemInfo(int row, boolean heading) {
        return new AccessibilityNodeInfo.CollectionItemInfo(row, 1, 0, 1, heading);
    }

    public static void commitBlob(BlobStoreManager.Session session, Be be) throws IOException {
        session.commit(E2_2.INSTANCE, be);
    }

    /**
     * The lease description is fixed, and expiryMillis is passed through unchanged.
     */
    public static void acquireBlobLease(BlobStoreManager blobStoreManager, BlobHandle blobHandle, long expiryMillis) throws IOException {
        blobStoreManager.acquireLease(blobHandle, "String description needed for providing a better user experience", expiryMillis);
    }

    /**
     * Passing null removes any callback already set on the view.
     */
    public static void clearWindowInsetsAnimationCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
