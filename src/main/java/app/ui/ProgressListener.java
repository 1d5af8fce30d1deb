package app.ui;

/**
 * Told of a download's progress: first the total, then the bytes done so far.
 */
public interface ProgressListener {

    void setTotalBytes(long totalBytes);

    void onProgress(long bytesDone);
}
