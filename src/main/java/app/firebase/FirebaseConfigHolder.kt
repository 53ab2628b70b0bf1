package app.firebase

import app.config3.RemoteConfigFetcher

/**
 * Контейнер для зависимостей конфигурации Firebase
 */
internal class FirebaseConfigHolder(
    val firebaseConfigInitializer: RemoteConfigFetcher
)
