package unnamed;

/** Told which image source the user chose, as the request code of that source. */
public interface PhotoSourceListener {
    void onTakeOrPickPhoto(int source);
}
