/*
 * Triggers collection loading as the fragment's activity-created step.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

private fun CollectionFragment.runActivityStateCreated() {
    loadCollections()
}
