/*
 * Binds to a device ID service and reports its OAID, or an error, to an OaidFetcher callback.
 * requestOaid starts the bind, and the connection fills oaidService once the service connects. A
 * result is delivered only if that proxy already exists when bindService returns.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class OaidHelper {
    public Context context;
    public DeviceIdService oaidService;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            oaidService = new DeviceIdService.Proxy(service);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    };

    public OaidHelper(Context context) {
        this.context = context;
    }

    public final void requestOaid(MessageSink messageSink) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // onServiceConnected arrives later on the main thread. On a first call from the main
            // thread, oaidService is therefore still null and "no oaid" is reported even when the
            // bind succeeds.
            if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)
                    && this.oaidService != null) {
                ((OaidFetcher.Callback) messageSink).onOaid(((DeviceIdService.Proxy) this.oaidService).getOaid(), false);
            } else {
                ((OaidFetcher.Callback) messageSink).outer.listener.onError("no oaid");
            }
        } catch (Throwable e) {
            // An exception from binding or reading is reported through onError with its message,
            // which may be null.
            String message = e.getMessage();
            ((OaidFetcher.Callback) messageSink).onError(message);
        }
    }
}
