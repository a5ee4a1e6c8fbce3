/*
 * Dagger module that supplies singleton DataManager, ApiService and Preferences instances, with
 * the manager built from the other two.
 */
package cz.nordarel.ambiente.data

import cz.nordarel.ambiente.data.api.ApiService
import cz.nordarel.ambiente.data.api.RetrofitProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class DataModule {
	@Provides
	@Singleton
	fun provideDataManager(apiService: ApiService, preferences: Preferences): DataManager {
		return DataManagerImpl(apiService, preferences)
	}

    @Provides
    @Singleton
    fun provideApiService(): ApiService {
        // Retrofit is configured in RetrofitProvider, and this only creates the ApiService proxy
        // from it.
        return RetrofitProvider.createRetrofit().create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun providePreferences(): Preferences {
        // PreferencesImpl reads BaseApplication.instance in its constructor, so the application
        // instance must exist before this is first provided.
        return PreferencesImpl()
    }
}
