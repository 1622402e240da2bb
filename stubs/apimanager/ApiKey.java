// Stand-in for Google sign-in's API key (sign-in is not rebuilt).
package apimanager;

public final class ApiKey {
}
