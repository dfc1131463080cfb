package app.common;

/**
 * The same capture settings as AppConfig2 (one set of static fields), under the name that the API
 * client and the capture activities use.
 */
public class AppConfig extends AppConfig2 {
}
