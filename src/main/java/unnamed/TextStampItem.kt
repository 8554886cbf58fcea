package unnamed

import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampConfig

/** A saved text stamp of the stamp list; its config holds the stamp and whether it is checked. */
class TextStampItem(@JvmField var config: TextStampConfig?)
