/*
 * Builds a new Processor from the configuration's style on every call.
 */
package unnamed;

public class ProcessorFactory implements ObjectFactory {
	@Override
	public Object create(FactoryConfiguration configuration, MutableContext context) {
		return new Processor(configuration.getStyle());
	}
}
