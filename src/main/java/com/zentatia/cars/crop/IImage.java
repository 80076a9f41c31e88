package com.zentatia.cars.crop;

/**
 * A picture of an IImageList.
 */
public interface IImage {
}
