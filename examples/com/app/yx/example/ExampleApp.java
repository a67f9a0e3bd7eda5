package com.app.yx.example;

import com.app.yx.core.base.BaseApplication;

/** An app built on the core library. */
public class ExampleApp extends BaseApplication {
}
