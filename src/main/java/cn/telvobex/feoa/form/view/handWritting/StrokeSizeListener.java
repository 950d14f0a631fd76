/*
 * Passes a chosen size to the slate's a method as size / 16 and size, so 32 becomes 2.0 and 32.
 */
package cn.telvobex.feoa.form.view.handWritting;

final class StrokeSizeListener implements SizeSelectedListener {
	
	StrokeSizeListener(SizeClickListener sizeClickListener) {
		this.owner = sizeClickListener;
	}
	
	@Override
	public final void onSizeSelected(float size)
	{
	  this.owner.view.slate.a(size / 16.0F, size);
	}

	final SizeClickListener owner;
}
