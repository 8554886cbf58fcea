package unnamed

import android.content.Context
import coil.request.ImageRequest

/** Coil's image request under the name its callers use: ImageLoadRequest.Builder(context) starts one. */
object ImageLoadRequest {
    @JvmStatic
    fun Builder(context: Context): ImageRequest.Builder = ImageRequest.Builder(context)
}
