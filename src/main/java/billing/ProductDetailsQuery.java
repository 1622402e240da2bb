package billing;

public final class ProductDetailsQuery {
}
