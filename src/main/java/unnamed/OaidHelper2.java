/*
 * Reads device identifiers through reflection. The static block loads an ID provider class,
 * creates one instance and looks up four getters that each take a Context. The constructor calls
 * all four through InvokeSelfMethod but keeps only the OAID result. A lookup that failed leaves
 * its field null, and InvokeSelfMethod turns that into a null result.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidHelper2 {
    public static Class<?> providerClass;
    public final String oaid;

    public static Object provider;
    public static Method getUdidMethod;
    public static Method getOaidMethod;
    public static Method getVaidMethod;
    public static Method getAaidMethod;

    static {
        // A failure at any step is printed and ends the block, leaving that field and every later
        // one null.
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            OaidHelper2.provider = OaidHelper2.providerClass.newInstance();
            OaidHelper2.getUdidMethod = OaidHelper2.providerClass.getMethod("getUDID", new Class[]{Context.class});
            OaidHelper2.getOaidMethod = OaidHelper2.providerClass.getMethod("getOAID", new Class[]{Context.class});
            OaidHelper2.getVaidMethod = OaidHelper2.providerClass.getMethod("getVAID", new Class[]{Context.class});
            OaidHelper2.getAaidMethod = OaidHelper2.providerClass.getMethod("getAAID", new Class[]{Context.class});
        }
        catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    public OaidHelper2(final Context context) {
        InvokeSelfMethod(context, OaidHelper2.getUdidMethod);
        oaid = InvokeSelfMethod(context, OaidHelper2.getOaidMethod);
        InvokeSelfMethod(context, OaidHelper2.getVaidMethod);
        InvokeSelfMethod(context, OaidHelper2.getAaidMethod);
    }

    public static String InvokeSelfMethod(final Context context, final Method method) {
        if (OaidHelper2.provider != null && method != null) {
            try {
                final Object invoke = method.invoke(OaidHelper2.provider, new Object[] { context });
                if (invoke != null) {
                    // A non-String result throws ClassCastException here, and the catch turns that
                    // into a null return.
                    return (String)invoke;
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }
}
