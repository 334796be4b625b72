/*
 * Pairs exactly one miner with one viewer. mine passes the input and the chain's fixed input and
 * output formats to the miner. It hands any non-null result to the viewer in the output format.
 * reset clears both plug-ins.
 */
package de.elririo.agent.sniffer.plugin;

/**
 * A chain of one mining plug-in and one viewer plug-in.
 */
public class DefaultMiningChain implements MiningChain {

	private final String name;

	private final String inputFormat;

	private final String outputFormat;

	private final MiningPlugin miner;

	private final ViewerPlugin viewer;

	public DefaultMiningChain(String name, String inputFormat, MiningPlugin miner, String outputFormat,
			ViewerPlugin viewer) {
		this.name = name;
		this.inputFormat = inputFormat;
		this.miner = miner;
		this.outputFormat = outputFormat;
		this.viewer = viewer;
	}

	public String getName() {
		return name;
	}

	public String getInputFormat() {
		return inputFormat;
	}

	public MiningPlugin[] getMiningPlugins() {
		// A new one-element array is built on each call, so changing the returned array never
		// alters the chain.
		return new MiningPlugin[] { miner };
	}

	public ViewerPlugin[] getViewerPlugins() {
		return new ViewerPlugin[] { viewer };
	}

	/** A result the miner cannot give in the output format is not shown. */
	public void mine(Object input) {
		Object result = miner.mine(input, inputFormat, outputFormat);
		if (result != null) {
			viewer.show(result, outputFormat);
		}
	}

	public void reset() {
		miner.reset();
		viewer.reset();
	}
}
