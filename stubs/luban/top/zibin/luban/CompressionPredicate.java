// Stand-in for the top.zibin Luban image compressor: decides per path whether to compress.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
