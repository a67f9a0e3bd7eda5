/*
 * Overrides six init hooks of tv.vellalio.gi's BaseApplication with empty bodies, so none of them
 * adds startup work of its own.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs;

import tv.vellalio.gi.core.base.BaseApplication;

/**
 * 应用：tv.vellalio.gi.core 的 BaseApplication 保存应用 context、初始化友盟等，这里没有别的要初始化
 */
public class MyApp extends BaseApplication {

    @Override
    protected void initServices() {
    }

    @Override
    protected void initDatabase() {
    }

    @Override
    protected void initThirdParty() {
    }

    @Override
    protected void initNetwork() {
    }

    @Override
    protected void initAnalytics() {
    }

    @Override
    protected void initRouter() {
    }
}
