/*
 * Application subclass that overrides nothing, so it keeps the default Application behavior.
 */
package com.norsavio.kilometreopet

import android.app.Application

class App : Application()
