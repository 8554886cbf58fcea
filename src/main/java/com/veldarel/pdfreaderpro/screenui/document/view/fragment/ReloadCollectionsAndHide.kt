package com.veldarel.pdfreaderpro.screenui.document.view.fragment

// Reload the current collection level and hide the refresh indicator.
internal suspend fun CollectionFragment.reloadCollectionsAndHide() {
    callLoadCollections()
    // Called after the reload returns, so the indicator stays visible for the whole reload.
    callSetRefreshing(false, 300L)
}
