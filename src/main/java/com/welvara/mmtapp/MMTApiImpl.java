package com.welvara.mmtapp;

class MMTApiImpl implements MMTApi
{
	private final ServiceProvider serviceProvider;
	private final String site;

	MMTApiImpl(ServiceProvider serviceProvider, String site)
	{
		this.serviceProvider = serviceProvider;
		this.site = site;

		// The answer arrives in the background and is stored by the PersistenceManager.
		serviceProvider.getActionDispatcher().fetchExperiences(site);
	}

	@Override
	public Experiences getExperiences()
	{
		return serviceProvider.getPersistenceManager().getExperiences(site);
	}
}
