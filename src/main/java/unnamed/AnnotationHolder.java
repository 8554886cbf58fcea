/*
 * Bundles an annotation, a private copy of its bounds and a context into a cache entry whose key
 * string is the annotation's hash code.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;

public class AnnotationHolder extends CacheKey {
    public KMPDFAnnotation annotation;
    public RectF bounds = new RectF();
    public Context context;

    public AnnotationHolder(Context context, KMPDFAnnotation annotation, RectF bounds) {
        this.annotation = annotation;
        this.bounds.set(bounds);
        this.context = context;
    }

    public KMPDFAnnotation getAnnotation() {
        return this.annotation;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public String getKeyString() {
        // A null annotation yields the key "0", the same key as any annotation whose hash code is
        // zero.
        return String.format("%d", this.annotation == null ? 0 : this.annotation.hashCode());
    }
}
