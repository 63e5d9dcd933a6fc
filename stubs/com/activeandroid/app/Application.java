// Replacement for the ActiveAndroid ORM's application class (no registry serves the ORM): a plain
// application that the app's own class extends; the app initializes the ORM itself.
package com.activeandroid.app;

public class Application extends android.app.Application {
}
