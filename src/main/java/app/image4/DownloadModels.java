/*
 * Value types for image downloads. DownloadedImage records a saved file's local path, width,
 * height, index and source ImageModel. DownloadResult has two subtypes: one holds a file path on
 * success and the other holds an error message on failure. Each type defines equals, hashCode and
 * toString over all of its fields, so instances with the same values compare equal and hash alike.
 */
package app.image4;

import com.soltarex.entitys.ImageModel;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;
import unnamed.WindowInsetsHelper;


public final class DownloadModels {

    public static final class DownloadedImage {
        public final String localPath;
        public final int width;
        public final int height;
        public final int index;
        public final ImageModel imageModel;

        public DownloadedImage(String localPath, int width, int height, int index, ImageModel imageModel) {
            this.localPath = localPath;
            this.width = width;
            this.height = height;
            this.index = index;
            this.imageModel = imageModel;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DownloadedImage)) {
                return false;
            }
            DownloadedImage other = (DownloadedImage) obj;
            // Intrinsics.areEqual treats two null paths or models as equal, but hashCode calls
            // localPath.hashCode() and imageModel.hashCode() directly, so both must be non-null
            // before an instance is hashed.
            if (!Intrinsics.areEqual(this.localPath, other.localPath)) {
                return false;
            }
            if (this.width != other.width) {
                return false;
            }
            if (this.height != other.height) {
                return false;
            }
            if (this.index != other.index) {
                return false;
            }
            if (!Intrinsics.areEqual(this.imageModel, other.imageModel)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Starts from localPath's hash times 31 and folds in width, height and index in that
            // order through the helper. It then adds imageModel's hash, so every field that equals
            // compares feeds into the result.
            return this.imageModel.hashCode() + WindowInsetsHelper.combineIntHashPlain(this.index, WindowInsetsHelper.combineIntHashPlain(this.height, WindowInsetsHelper.combineIntHashPlain(this.width, this.localPath.hashCode() * 31, 31), 31), 31);
        }

        public final String toString() {
            return "DownloadedImage(localPath=" + this.localPath + ", width=" + this.width + ", height=" + this.height + ", index=" + this.index + ", imageModel=" + this.imageModel + ")";
        }
    }

    /**
     * Declares no members of its own, so the two nested subclasses are the only outcomes code can
     * tell apart with instanceof.
     */
    public static abstract class DownloadResult {

        public static final class DownloadSuccess extends DownloadResult {
            public final String filePath;

            public DownloadSuccess(String filePath) {
                this.filePath = filePath;
            }

            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DownloadSuccess)) {
                    return false;
                }
                DownloadSuccess other = (DownloadSuccess) obj;
                if (!Intrinsics.areEqual(this.filePath, other.filePath)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                // Needs a non-null filePath; equals alone tolerates null through areEqual.
                return this.filePath.hashCode();
            }

            public final String toString() {
                // The label reads "Success", not the class name, so log output shows the shorter
                // form.
                return AppHelpers.appendTwoStrings(new StringBuilder("Success(filePath="), this.filePath, ")");
            }
        }

        public static final class DownloadFailure extends DownloadResult {

            public final String error;

            public DownloadFailure(String error) {
                this.error = error;
            }

            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DownloadFailure)) {
                    return false;
                }
                DownloadFailure other = (DownloadFailure) obj;
                if (!Intrinsics.areEqual(this.error, other.error)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                // Needs a non-null error; hashing only that field matches the single field
                // compared in equals.
                return this.error.hashCode();
            }

            public final String toString() {
                // Printed as "Failure(error=...)", using the short label rather than the class
                // name.
                return AppHelpers.appendTwoStrings(new StringBuilder("Failure(error="), this.error, ")");
            }
        }
    }
}
