package com.AlneVex.qqr.example;

import com.AlneVex.qqr.core.base.BaseApplication;

/** An app built on A. */
public class ExampleApp extends BaseApplication {
}
