/*
 * End-card callback that ignores its no-argument event and, on a URL event, passes the URL to the
 * activity and reports it under the label appdetail; the URL type is unused.
 */
package unnamed;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public class InnerActivityEndCardListener implements InnerSecondEndCardView.f{

    public final InnerActivity activity;
    public InnerActivityEndCardListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String urlType, String clickUrl) {
        activity.f(clickUrl);
        activity.d.sendUnClickable(activity.X, activity.Y, "appdetail", clickUrl);
    }
}
