/*
 * Dagger component, singleton-scoped, that builds its graph from DataModule and injects into
 * BaseApplication.
 */
package cz.nordarel.ambiente.data

import cz.nordarel.ambiente.core.BaseApplication
import dagger.Component
import javax.inject.Singleton

@Component(modules = [DataModule::class])
@Singleton
interface DataComponent {

    fun inject(baseApplication: BaseApplication)
}
