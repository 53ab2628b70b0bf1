package app.homefeed

/** The home page service under the name the DI graph and the home view model hold it by. */
typealias HomeFeedRepository = app.homepage.HomepageRepository
