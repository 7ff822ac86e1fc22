package welmevik.f0rchildren

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The phone's part under Robolectric. Its media decoder gives every MediaPlayer data source a
 * media info of a minute, so a clip still plays after the seconds that starting a screen runs its
 * animations for, and it knows a raw clip opened from the apk by its place there, so a clip is the
 * same data source, android.resource://package/id, however the app opened it.
 */
object Phone {
    const val CLIP = 60_000

    fun decoder() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(CLIP, 0) }
        val app = RuntimeEnvironment.getApplication()
        val clips = R.raw::class.java.fields.associate { field ->
            val id = field.getInt(null)
            app.resources.openRawResourceFd(id).use { it.startOffset } to clip(id)
        }
        DataSource.setFileDescriptorTransform { fd, offset -> clips[offset] ?: "$fd@$offset" }
    }

    fun clip(id: Int) = "android.resource://${RuntimeEnvironment.getApplication().packageName}/$id"

    /** Lets the main looper run what is due within the next [ms] milliseconds. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Builds the screen that [intent] starts, as the phone brings it to the front. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}
