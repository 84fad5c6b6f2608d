// Stand-in for the image loader's model loader: the common type of the loaders a factory builds.
package models;

public interface PointPurchaseListener {
}
