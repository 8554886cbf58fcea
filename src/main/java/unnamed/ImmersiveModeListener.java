/*
 * Listens for system UI visibility changes. Whenever the hide-navigation flag is cleared, it
 * writes a fixed set of visibility flags to the stored decor view, bringing back immersive mode
 * after the system reveals the bars.
 */
package unnamed;

import android.view.View;

import com.tp.adx.sdk.util.Preconditions;
import com.tp.adx.sdk.util.Utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * ImmersiveMode监听器
 */
public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {

    public final View decorView;

    /**
     * 构造方法
     */
    public ImmersiveModeListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 通过这个标志位来判断是否进入了非沉浸模式
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // 非沉浸模式时改回沉浸模式
            AtomicLong utilsCounter = Utils.a;
            Preconditions.checkNotNull(decorView);
            // 沉浸式粘性 + 隐藏导航栏 + 全屏 + 稳定布局
            decorView.setSystemUiVisibility(4870);
        }
    }
}
