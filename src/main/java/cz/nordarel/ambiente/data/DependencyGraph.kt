/*
 * Builds the app's Dagger component with a new DataModule on the first getAppComponent call and
 * returns that same instance after that.
 */
package cz.nordarel.ambiente.data

/**
 * Holds the one Dagger component of the app, built on first use.
 */
object DependencyGraph {

	private val component: DataComponent by lazy {
		DaggerDataComponent.builder().dataModule(DataModule()).build()
	}

	fun getAppComponent(): DataComponent = component
}
