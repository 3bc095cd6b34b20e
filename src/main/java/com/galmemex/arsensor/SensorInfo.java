/*
 * Pairs a named sensor source with the visualization nodes that can draw its data. Exactly one of
 * them, the first one added by default, is the active node and acts as the source's listener while
 * the sensor runs. start, stop and activateDataNode keep that listener link in step with the
 * active node.
 */
package com.galmemex.arsensor;

import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.node.SensorDataNode;

import java.util.ArrayList;
import java.util.List;

public class SensorInfo {
  public final String sensorName;
  public final SensorSource source;

  private SensorDataNode activeDataNode;
  public final List<SensorDataNode> dataNodes = new ArrayList<>();

  public SensorInfo(String sensorName,
                    SensorSource source) {
    this.sensorName = sensorName;
    this.source = source;
  }

  public SensorInfo addPossibleDataNode(SensorDataNode dataNode) {
    if (activeDataNode == null) {
      activeDataNode = dataNode;
    }
    dataNodes.add(dataNode);
    return this;
  }

  @Override
  public String toString() {
    return this.sensorName;
  }

  public void start() {
    source.start();
    // The listener is attached after the source starts and removed after it stops, so only the
    // active node receives data.
    source.addListener(activeDataNode);
  }

  public void pause() {
    source.pause();
  }

  public void stop() {
    source.stop();
    source.removeListener(activeDataNode);
  }

  public List<SensorDataNode> dataNodes() {
    return this.dataNodes;
  }

  /**
   * Selecting the node that is already active does nothing. Otherwise the listener moves to the
   * new node, and this happens even while the source is stopped.
   */
  public void activateDataNode(SensorDataNode dataNode) {
    if (activeDataNode == dataNode) {
      return;
    }
    source.removeListener(activeDataNode);
    activeDataNode = dataNode;
    source.addListener(activeDataNode);
  }

  public SensorDataNode activeDataNode() {
    return this.activeDataNode;
  }
}
