package com.AlneVex.qqr.example;

import com.AlneVex.qqr.core.base.BaseApplication;

/** An app built on the core library. */
public class ExampleApp extends BaseApplication {
}
