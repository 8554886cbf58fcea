package unnamed

/** The event-bus subscriber mark: greenrobot's own, which EventBusHelper's bus looks for. */
typealias EventSubscriber = org.greenrobot.eventbus.Subscribe
