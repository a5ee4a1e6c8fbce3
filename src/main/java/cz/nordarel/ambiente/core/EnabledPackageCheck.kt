/*
 * Reports whether a named package is installed with its application enabled; null or unknown names
 * yield false.
 */
package cz.nordarel.ambiente.core

import android.content.pm.PackageManager

internal object EnabledPackageCheck : (String?) -> Boolean {
	override fun invoke(packageName: String?): Boolean {
		if (packageName == null) {
			return false
		}
		val packageManager = BaseApplication.instance.packageManager
		try {
			return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).applicationInfo.enabled
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
		}
		// Reached only when the lookup threw NameNotFoundException.
		return false

	}
}
