// Stand-in for Google sign-in's account holder (sign-in is not rebuilt).
package common;

public class AccountHolder {
}
