// Stand-in for the in-app-purchase plugin's product-details callback (plugin not served).
package io.flutter.plugins.inapppurchase;

public interface a_2 {
}
