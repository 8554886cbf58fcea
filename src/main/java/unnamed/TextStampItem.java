package unnamed;

import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampConfig;

/** A saved custom text stamp (kept in ReaderPreferences as JSON); time orders the list, newest first. */
public class TextStampItem {
    public TextStampConfig config;
    public long time;

    public TextStampItem(TextStampConfig config, long time) {
        this.config = config;
        this.time = time;
    }
}
