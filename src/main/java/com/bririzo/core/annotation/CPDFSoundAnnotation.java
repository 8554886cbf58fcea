/*
 * Wraps a native sound annotation and caches whether it has a sound source. The flag is read from
 * the base class at construction and becomes true after a successful setSoundPath. Its undo
 * snapshot carries only base-class state.
 */
package com.bririzo.core.annotation;

public class CPDFSoundAnnotation extends CPDFAnnotation {
    private boolean isRecorded;

    private CPDFSoundAnnotation(long annotPtr){
        super(annotPtr, Type.SOUND);
        isRecorded = super.hasSoundSource();
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFSoundAnnotationAttr(this);
    }

    /**
     *
     * Whether the annotation has a sound source.
     */
    public boolean isRecorded(){
        return isRecorded;
    }

    @Override
    public String loadSoundSource(String iconPath, String soundPath) {
        return super.loadSoundSource(iconPath, soundPath);
    }

    @Override
    public boolean setSoundPath(String soundPath) {
        boolean result = super.setSoundPath(soundPath);
        // A failed call leaves the flag unchanged, and nothing here ever sets it back to false.
        if (result){
            isRecorded = true;
        }
        return result;
    }

    public static class CPDFSoundAnnotationAttr extends CPDFAnnotationUndoAttr{

        public CPDFSoundAnnotationAttr(CPDFSoundAnnotation annot) {
            super(annot);
        }
    }
}
