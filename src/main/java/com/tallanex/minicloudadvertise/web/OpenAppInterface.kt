package com.tallanex.minicloudadvertise.web

/**
 * Single action for web content: open another app by its package name.
 */
interface OpenAppInterface {
    /**
     * open app
     *
     * @param packageName packageName
     */
    fun openApp(packageName: String)
}
