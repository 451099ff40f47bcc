package no.brirotra.planner.testing

import com.brinelio.kettle.common.SingletonHolder
import java.io.File

/**
 * A new process starts without the kettle SDK's singletons; a Robolectric test's JVM keeps them, bound
 * to an earlier test's application. Lets go of every SingletonHolder instance of the SDK's classes.
 */
fun resetKettleSingletons() {
    val folders = SingletonHolder::class.java.classLoader!!.getResources("com/brinelio/kettle").toList().map { File(it.toURI()) }
    for (sdk in folders) sdk.walk().filter { it.name.endsWith("\$Companion.class") }.forEach { file ->
        val root = sdk.parentFile.parentFile.parentFile
        val owner = file.relativeTo(root).path.removeSuffix("\$Companion.class").replace(File.separatorChar, '.')
        val companion = runCatching { Class.forName(owner).getDeclaredField("Companion") }.getOrNull() ?: return@forEach
        companion.isAccessible = true
        val holder = companion.get(null) as? SingletonHolder<*, *> ?: return@forEach
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(holder, null)
    }
}
