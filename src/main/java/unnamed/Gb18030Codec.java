/*
 * Supplies pw3 with the data for the GB18030 charset: two int tables, the charset name, mode 7 and
 * a false legacy flag. The tables, name and mode are static fields assigned in the constructor, so
 * every construction rebuilds the arrays and all instances share the latest ones.
 */
package unnamed;

public class Gb18030Codec extends pw3 {
    static int[] table1;
    static int[] table2;
    static int mode;
    static String charsetName;

    @Override
    public int[] getTable1() {
        return table1;
    }

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    @Override
    public boolean isLegacy() {
        return false;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int[] getTable2() {
        return table2;
    }

    public Gb18030Codec() {
        // getTable1 returns this 32-entry array itself, so a caller that writes into it changes
        // the data seen by every instance.
        int[] iArr = new int[32];
        table1 = iArr;
        iArr[0] = 286331153;
        iArr[1] = 1118481;
        iArr[2] = 286331153;
        iArr[3] = 286327057;
        iArr[4] = 286331153;
        iArr[5] = 286331153;
        iArr[6] = 858993459;
        iArr[7] = 286331187;
        iArr[8] = 572662306;
        iArr[9] = 572662306;
        iArr[10] = 572662306;
        iArr[11] = 572662306;
        iArr[12] = 572662306;
        iArr[13] = 572662306;
        iArr[14] = 572662306;
        iArr[15] = 1109533218;
        iArr[16] = 1717986917;
        iArr[17] = 1717986918;
        iArr[18] = 1717986918;
        iArr[19] = 1717986918;
        iArr[20] = 1717986918;
        iArr[21] = 1717986918;
        iArr[22] = 1717986918;
        iArr[23] = 1717986918;
        iArr[24] = 1717986918;
        iArr[25] = 1717986918;
        iArr[26] = 1717986918;
        iArr[27] = 1717986918;
        iArr[28] = 1717986918;
        iArr[29] = 1717986918;
        iArr[30] = 1717986918;
        iArr[31] = 107374182;
        // Six entries returned by getTable2, shared across instances the same way.
        int[] iArr2 = new int[6];
        table2 = iArr2;
        iArr2[0] = 318767105;
        iArr2[1] = 571543825;
        iArr2[2] = 17965602;
        iArr2[3] = 286326804;
        iArr2[4] = 303109393;
        iArr2[5] = 17;
        charsetName = "GB18030";
        mode = 7;
    }
}
