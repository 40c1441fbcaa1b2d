// Stand-in for Matisse's GlideEngine: the picker here is the system's, so it loads nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
