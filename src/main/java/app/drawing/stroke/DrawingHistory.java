/*
 * Keeps drawing steps in insertion order, keyed by layer id, with a cursor marking the current
 * step for undo and redo. Adding a step first drops every step after the cursor, then appends it
 * or replaces an entry with the same id. Undo either discards an unfinished current step or moves
 * the cursor back one place. Positions are read by copying the map's values into a list.
 */
package app.drawing.stroke;

import cn.galsalor.liveroom.drawingview.model.DrawingLayer;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 白板绘画历史记录（撤销/重做）
 *
 */
public class DrawingHistory {

	/**
	 * 所有绘画步骤
	 */
	public LinkedHashMap<UUID, DrawingStep> steps;

	/**
	 * 绘画序列
	 */
	public int layerIndex = -1;

	/**
	 * 当前游标位置（撤销/重做）
	 */
	public int cursor = -1;
	
	/**
	 * 步骤序号 
	 */
	public final AtomicInteger stepCounter = new AtomicInteger(0);

	/**
	 * 添加绘画步骤
	 */
	public void addStep(DrawingStep drawingStep) {
		// A new step ends redo: with 5 steps and cursor 2, positions 3 and 4 are removed first.
		if (cursor != getSteps().size() - 1) {
			removeRange(cursor + 1, getSteps().size());
		}
		// Re-putting an existing id keeps its old map position and size, so this decrement cancels
		// the increment below.
		if (steps.containsKey(drawingStep.drawingLayer.hierarchyId)) {
			cursor--;
		}
		steps.put(drawingStep.drawingLayer.hierarchyId, drawingStep);
		cursor++;

		if(drawingStep.isClear())
		{
			layerIndex = 0;
		}
	}

	/**
	 * 是否可以执行 撤销操作
	 */
	public boolean canUndo(){
		// Position 0 is never undone, so the cursor must be at 1 or higher.
		return cursor > 0;
	}

	/**
	 * 删除当前操作步骤
	 */
	public void removeCurrentStep(){
		// A finished step stays in history; only an unfinished one is removed from the map.
		if(getCurrentStep().stepOver)
		{
			//操作已经结束，不允许删除
			return;
		}

		if(getCurrentStep().stepType == DrawingStep.StepType.CreateLayer)
		{
			layerIndex--;
		}

		getSteps().remove(getCurrentStep().drawingLayer.hierarchyId);
		cursor--;
	}

	/**
	 * 返回当前操作步骤
	 */
	public DrawingStep getCurrentStep(){
		List<DrawingStep> stepList = new ArrayList<DrawingStep>(getSteps().values());

		// Returns null when the cursor is -1 or past the last step.
		if(getSteps().size() <= cursor || cursor < 0)
		{
			return null;
		}
		else {
			return stepList.get(cursor);
		}
	}

	public DrawingStep createBaseStep() {
		DrawingStep step = new DrawingStep(stepCounter.getAndIncrement(), UUID.randomUUID(), DrawingLayer.LayerType.BaseDrawing);
		addStep(step);
		return step;
	}

	/**
	 * 撤销操作
	 */
	public boolean undo(){
		if(canUndo()){
			// An unfinished step is dropped outright, so it cannot be redone.
			if(!getCurrentStep().stepOver){
				removeCurrentStep();
			}else{
				cursor--;
			}

			return true;
		}

		return false;
	}

	public boolean canRedo() {
		return cursor < getSteps().size() - 1;
	}

	public DrawingStep createStep(UUID layerId, DrawingLayer.LayerType renderType) {
		DrawingStep step = new DrawingStep(stepCounter.getAndIncrement(), layerId, renderType);
		addStep(step);
		return step;
	}

	/**
	 * 删除不用的数据
	 */
	public final void removeRange(int start, int end) {
		// The sublist views a copy, so removing from the map during the loop is allowed; end is
		// exclusive.
		List<DrawingStep> subSteps = getStepList().subList(start, end);
		for (DrawingStep step : subSteps) {
			getSteps().remove(step.drawingLayer.hierarchyId);
		}
	}

	/**
	 * 根据步骤id判断步骤
	 */
	public DrawingStep getStep(UUID hierarchyId) {
		return getSteps().get(hierarchyId);
	}

	/**
	 * 以LIST的形式返回所有步骤
	 */
	public ArrayList<DrawingStep> getStepList() {
		return new ArrayList<DrawingStep>(getSteps().values());
	}

	/**
	 * 返回步骤Map形式
	 */
	public LinkedHashMap<UUID, DrawingStep> getSteps() {
		// Created lazily, so every method can use the map before anything sets it.
		if (steps == null) {
			steps = new LinkedHashMap<UUID, DrawingStep>();
		}
		return steps;
	}
}
