/*
 * Models the outcome of a download as one of three immutable cases: Error holding the Throwable,
 * Success holding the resulting File, and InProgress holding an integer progress value. Each case
 * defines equals, hashCode and toString over its single field, so two results compare equal when
 * their fields do.
 */
package com.veldarel.pdfreaderpro.net.download;

public abstract class DownloadResult {

    /**
     * Private constructor means only the nested classes can extend it, so Error, Success and
     * InProgress are the full set of cases a caller must handle.
     */
    private DownloadResult() {
        super();
    }

    public static final class Error extends com.veldarel.pdfreaderpro.net.download.DownloadResult {

        private final java.lang.Throwable throwable;

        public Error(@org.jetbrains.annotations.NotNull
        java.lang.Throwable throwable) {
            super();
            this.throwable = throwable;
        }

        @java.lang.Override
        public boolean equals(@org.jetbrains.annotations.Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error error = (Error) other;
            // Unless the exception class overrides equals, Throwable compares by identity, so two
            // Errors are equal only when they wrap the same exception object, not merely the same
            // message.
            return java.util.Objects.equals(throwable, error.throwable);
        }

        @java.lang.Override
        public int hashCode() {
            return throwable.hashCode();
        }

        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public java.lang.String toString() {
            return "Error(throwable=" + throwable + ")";
        }
    }

    public static final class Success extends com.veldarel.pdfreaderpro.net.download.DownloadResult {

        private final java.io.File file;

        public Success(@org.jetbrains.annotations.NotNull
        java.io.File file) {
            super();
            this.file = file;
        }

        @java.lang.Override
        public boolean equals(@org.jetbrains.annotations.Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success success = (Success) other;
            // File.equals compares abstract pathnames, so two Successes for the same path are
            // equal even if built from different File objects, while a relative and an absolute
            // path to one file are not.
            return java.util.Objects.equals(file, success.file);
        }

        @java.lang.Override
        public int hashCode() {
            return file.hashCode();
        }

        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public java.lang.String toString() {
            return "Success(file=" + file + ")";
        }
    }

    public static final class InProgress extends com.veldarel.pdfreaderpro.net.download.DownloadResult {

        private final int progress;

        public InProgress(int progress) {
            super();
            this.progress = progress;
        }

        @java.lang.Override
        public boolean equals(@org.jetbrains.annotations.Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InProgress)) {
                return false;
            }
            InProgress inProgress = (InProgress) other;
            return progress == inProgress.progress;
        }

        @java.lang.Override
        public int hashCode() {
            // The progress int is its own hash, so InProgress(42) hashes to 42, which stays
            // consistent with equals comparing the same field.
            return progress;
        }

        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public java.lang.String toString() {
            return "InProgress(progress=" + progress + ")";
        }
    }
}
