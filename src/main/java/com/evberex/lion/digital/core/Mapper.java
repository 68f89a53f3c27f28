package com.evberex.lion.digital.core;

/**
 * Converts a P into an R; no null rule is defined.
 */
public interface Mapper<P, R> {
    /**
     * 映射方法
     * @param p p
     * @return 转换后的对象
     */
    R map(final P p);
}
