/*
 * Immutable holder for one access-information entry: an nid, a method type and a URL, set once in
 * the constructor and read through getters.
 */
package com.bririzo.core.signature;

public class CPDFAuinfoac {
    private String nid;
    private String method_type;
    private String url;
    
    public CPDFAuinfoac(String nid,String method_type,String url) {
        this.nid = nid;
        this.method_type = method_type;
        this.url = url;
    }
    
    public String getNid() {
        return nid;
    }
    
    public String getMethod_type() {
        return method_type;
    }
    
    public String getUrl() {
        return url;
    }
    
    @Override
    public String toString() {
        // Renders as "method_type=X uri=Y nid=Z", and null fields print as "null".
        String content = "method_type=" + method_type + " uri=" + url + " nid=" + nid;
        return content;
    }
}
