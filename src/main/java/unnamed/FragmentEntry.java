/*
 * Pairs a name with a BaseFragment subclass. Both are set once in the constructor and read through
 * the getters.
 */
package unnamed;

import com.veldarel.pdfreaderpro.base.BaseFragment;

public class FragmentEntry {

    String name;

    protected Class<? extends BaseFragment> fragmentClass;

    public FragmentEntry(String name, Class<? extends BaseFragment> fragmentClazz) {
        this.name = name;
        this.fragmentClass = fragmentClazz;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getName() {
        return name;
    }
}
