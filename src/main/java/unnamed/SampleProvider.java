/*
 * Declares opening a SampleStream over an ExtractorInput at a given offset, and a release call.
 */
package unnamed;

public interface SampleProvider  {

    void release();

    SampleStream open(ExtractorInput input, long offset);
}
